count=12
life=0.4
speed=250
spread=30
