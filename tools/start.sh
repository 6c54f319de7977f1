#!/usr/bin/env bash
# Starts the app: the launcher screen in Robolectric with the server stand-in up. Prints the
# screen's texts, then saves target/start.png where Robolectric's native graphics load.
set -uo pipefail
cd "$(dirname "$0")/.."
plain() { sed 's/\x1b\[[0-9;]*m//g'; }
bash tools/test.sh -q -Dtest=StartApp#start | plain | grep -v '^\[\|^$\|libpng' || exit 1
mvn -B -q surefire:test -Dtest=StartApp#screenshot | plain | grep '^== ' \
  || echo "(no screenshot: native graphics did not load here)"
