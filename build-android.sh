#!/bin/bash
# Run by Maven in generate-sources: puts the AARs' classes on the class path, compiles the app's and the
# AARs' resources with Debian's aapt into R classes and the resource apk that Robolectric reads, and
# builds the native-lib stand-in (stubs/native-lib.c).
set -e
T=target
mkdir -p $T/classes $T/generated-sources/r $T/native $T/test-classes/com/android/tools
RES=() PKGS=()
for f in $T/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  [ -d "$d/res" ] || continue
  find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/"android:lStar"/"android_lStar" format="float"/g' {} +
  RES+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -F $T/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
J=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
gcc -shared -fPIC -I"$J/include" -I"$J/include/linux" stubs/native-lib.c -o $T/native/libnative-lib.so
