# Each module here adds the calls of one area of the app to the local server (see server.py).
