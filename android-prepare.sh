#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin (initialize) copied
# every resolved AAR to target/aar/<scope>/<groupId>.<artifactId>.aar.
#  1. explode each AAR; its classes.jar (+ libs/*.jar) goes into target/classes (test scope: test-classes)
#  2. aapt (Debian's aapt1): R.java for the app, com.example.myapplication and every AAR package
#     with resources, and the resource package target/app.ap_
#  3. com/android/tools/test_config.properties for Robolectric's binary resource mode
set -euo pipefail
BASE=${1:?basedir}; TARGET=${2:?build dir}
FRAMEWORK_APK=${3:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
GEN=$TARGET/generated-sources/r
APK=$TARGET/app.ap_
X=$TARGET/aar-x

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_APK" ] || { echo "$FRAMEWORK_APK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$X"; mkdir -p "$X" "$TARGET/classes" "$TARGET/test-classes"
main_aars=()
for aar in "$TARGET"/aar/*/*.aar; do
  [ -f "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")")
  name=$(basename "$aar" .aar)
  d=$X/$name
  unzip -qo "$aar" -d "$d"
  dest=$TARGET/classes; [ "$scope" = test ] && dest=$TARGET/test-classes
  [ "$scope" = test ] || main_aars+=("$d")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$dest"; fi
  done
done

res_args=(-S "$RES")
pkgs=(com.example.myapplication)
for d in "${main_aars[@]}"; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd:)
rm -rf "$GEN"; mkdir -p "$GEN" "$RES"
asset_args=(); [ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_APK" "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" -J "$GEN" -F "$APK"

cfg=$TARGET/test-classes/com/android/tools
mkdir -p "$cfg"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$cfg/test_config.properties" <<CFG
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_custom_package=$app_pkg
CFG
