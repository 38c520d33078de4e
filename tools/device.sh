#!/usr/bin/env bash
# The program's start: runs the app on the device stand-in (stubs/device) against the backend
# stand-in, reading commands from stdin. Build first: mvn -q test-compile
# usage: tools/device.sh [Activity|.Short] [key=value ...] < commands.txt
# Options: DEVICE_JAVA_OPTS (java options), DEVICE_BUILD_DIR (a build made with -Dbuild.dir=...).
set -eu
cd "$(dirname "$0")/.."
dir=${DEVICE_BUILD_DIR:-target}
cp_file=$dir/device-classpath.txt
if [ ! -s "$cp_file" ] || [ pom.xml -nt "$cp_file" ]; then
  mvn -q -B dependency:build-classpath -Dmdep.includeScope=test -Dmdep.excludeTypes=aar \
      -Dmdep.outputFile="$PWD/$cp_file" >&2
fi
eval "opts=(${DEVICE_JAVA_OPTS:-})"   # quotes inside DEVICE_JAVA_OPTS are honoured
# java.io is opened for Robolectric, which moves a FileDescriptor's fd when a ParcelFileDescriptor closes
# (content Uris opened through a provider: the picked files, the camera's FileProvider output).
exec java -Xmx3g --add-opens java.base/java.io=ALL-UNNAMED ${opts[@]+"${opts[@]}"} -cp "$dir/test-classes:$dir/classes:$(cat "$cp_file")" \
  com.garneria.android.device.Device "$@"
