package com.midavel.ag.common;

/**
 * Engine stand-in: reusable text that labels show.
 */
public final class TextBuilder implements CharSequence {
    private final StringBuilder text;

    public TextBuilder(int capacity) {
        text = new StringBuilder(capacity);
    }

    public TextBuilder append(int value) {
        text.append(value);
        return this;
    }

    public TextBuilder append(String value) {
        text.append(value);
        return this;
    }

    public void clear() {
        text.setLength(0);
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int index) {
        return text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
