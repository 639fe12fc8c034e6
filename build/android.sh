#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into the class folder) and, for the main build,
# makes R and target/resources.ap_ with Debian's aapt from the app's res and the AARs' res.
# usage: build/android.sh main|test
set -euo pipefail
cd "$(dirname "$0")/.."
if [ "$1" = main ]; then aars=target/aar; out=target/classes; else aars=target/aar-test; out=target/test-classes; fi
mkdir -p "$out"
res=(); pkgs=()
for a in $(ls "$aars"/*.aar 2>/dev/null | sort); do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then res+=(-S "$d/res"); fi
  if [ -d "$d/res/values" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
[ "$1" = main ] || exit 0
mkdir -p target/generated-sources/r
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -F target/resources.ap_
rm -f target/generated-sources/r/com/ralvevik/nngjs/Manifest.java
