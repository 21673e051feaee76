#!/usr/bin/env bash
# Called by Maven (generate-sources): unpacks the AARs that copy-dependencies put in target/aar and
# target/aar-test onto the class path, runs aapt to make R (app and AAR packages) and
# target/resources.ap_, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
T=target
PKG=${APP_PACKAGE:-com.dalralor.hiphop_english}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/aapt

unpack() { # $1 = dir of .aar files, $2 = class output dir
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$2"; done
  done
  return 0
}
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes

# aapt1 refuses some forms that aapt2 writes into AAR res: rewrite the unpacked copies only.
res_args=(); extra=()
for d in $T/aar/*/; do
  [ -d "$d/res" ] || continue
  find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="\1"/>#g' {} +
  find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && extra+=("$p")
done
extra_pkgs=$(IFS=:; echo "${extra[*]}")

rm -rf $T/generated-sources/aapt/*
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I "$FRAMEWORK" \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  --extra-packages "$extra_pkgs" \
  -J $T/generated-sources/aapt \
  -F $T/resources.ap_
# the app keeps its own hand-written Manifest class for its custom permission
rm -f "$T/generated-sources/aapt/${PKG//.//}/Manifest.java"

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOF
