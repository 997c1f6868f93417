#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class path and makes R and the resource table with Debian's aapt.
# Run by Maven in generate-sources (pom.xml), after dependency:build-classpath wrote target/aar-classpath.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
extra=com.hengyu.util
resdirs=()
IFS=: read -ra aars < <(tr -d '\n' < $T/aar-classpath.txt) || true
for aar in "${aars[@]}"; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  d=$T/aars/$name
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" -d "$d"
    out=$T/classes
    case "$aar" in */androidx/test/*) out=$T/test-classes ;; esac
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*'
    done
    if [ -d "$d/res" ]; then
      # aapt v1 reads neither <id name=".."/> nor attributes newer than its framework (API 29)
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<attr format="[a-z|]+" name="(android:[^"]+)"\s*/>#<attr name="\1"/>#g' \
        -e '/<item name="android:lStar">/d' {} +
      find "$d/res" -name '*.xml' -exec sed -i -E 's# android:lStar="[^"]*"##g' {} +
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ]; then resdirs+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    extra="$extra:$pkg"
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  "${assets[@]}" -I $FW -J $T/generated-sources/r --extra-packages "$extra" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.hysoft.smartbushz
PROPS
