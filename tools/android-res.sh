#!/bin/bash
# Called by Maven (generate-sources): puts AAR classes on the class paths, runs aapt, writes Robolectric's config.
# $1 = project basedir, $2 = build directory. AARs were copied to $2/aars/{main,test}/*.aar.
set -euo pipefail
B=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need aapt + $FW: apt-get install -y aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/generated-sources/r" "$T/generated-sources/r-libs"
rm -rf "$T/android/services"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/generated-sources/r-libs" "$T/android"
RES=(); PKGS=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for a in "$T/aars/$scope"/*.aar; do
    [ -f "$a" ] || continue
    [ $scope = test ] && [ -f "$T/aars/main/$(basename "$a")" ] && continue
    d=$T/aars/$scope/$(basename "$a" .aar)/
    rm -rf "$d"; unzip -qqo "$a" -d "$d"
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qqo "$j" -d "$out"
      # META-INF/services/X of several jars must add up, not overwrite each other
      for s in $(unzip -Z1 "$j" 'META-INF/services/*' 2>/dev/null | grep -v '/$'); do
        mkdir -p "$T/android/services/$scope"; unzip -p "$j" "$s" >> "$T/android/services/$scope/${s##*/}"; echo >> "$T/android/services/$scope/${s##*/}"
      done
    done
    [ -d "$d"res ] && RES+=("${d}res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
    [ -n "$p" ] && [ -f "$d"R.txt ] && PKGS+=("$p=${d}R.txt")
  done
done
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  if [ -d "$T/android/services/$scope" ]; then mkdir -p "$out/META-INF/services"; cp "$T/android/services/$scope"/* "$out/META-INF/services/"; fi
done
rm -rf "$T/classes/META-INF/MANIFEST.MF" "$T/classes/module-info.class" "$T/classes/META-INF/versions" \
       "$T/test-classes/META-INF/MANIFEST.MF" "$T/test-classes/module-info.class" "$T/test-classes/META-INF/versions"
APP_RES=(); [ -d "$B/src/main/res" ] && APP_RES=("$B/src/main/res")
aapt dump resources "$FW" | sed -nE 's/^ +spec resource 0x[0-9a-f]+ android:([a-z]+\/[^:]+):.*/\1/p' | sort -u > "$T/android/framework-names.txt"
python3 "$B/tools/resmerge.py" "$T/android/res" "$T/android/framework-names.txt" "${APP_RES[@]}" "${RES[@]}"
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$T/android/res" "${ASSETS[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --output-text-symbols "$T/android" -F "$T/android/resources.ap_"
# the project's in-repo library packages share the app's resources
PKGS+=("ru.tordarix.vdgb_ui=$T/android/R.txt" "ru.tordarix.chartlib=$T/android/R.txt")
python3 "$B/tools/rgen.py" "$T/android/R.txt" "$T/generated-sources/r-libs" "${PKGS[@]}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_merged_assets=$B/src/main/assets
PROPS
