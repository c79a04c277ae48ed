#!/bin/bash
# Stand-in for the app's backend, which can't be had here: serves stubs/ on 127.0.0.1, port $1 or 8000.
cd "$(dirname "$0")" && exec python3 -m http.server --bind 127.0.0.1 "${1:-8000}"
