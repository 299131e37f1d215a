#!/bin/bash
# Starts the program in its host (Robolectric) from a fresh install and prints what each screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
bash tools/need.sh
exec mvn -B -q test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false "$@"
