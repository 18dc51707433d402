#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path (target/classes), makes their res/ acceptable to Debian's aapt (Android 10), and runs
# aapt: R.java for the app and every library package -> target/generated-sources/aapt,
# compiled resources -> target/resources.ap_, Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
FRAMEWORK_API=${ANDROID_FRAMEWORK_API:-29}
APP_EXTRA_PACKAGES=${APP_EXTRA_PACKAGES:-com.torvinor.center:com.torvinor.ui:com.torvinor.metro:com.torvinor.repository:com.torvinor.remember.mod_domestic:com.umeng.umzid}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf $T/aars $T/generated-sources/aapt; mkdir -p $T/aars $T/classes $T/generated-sources/aapt
for f in $T/aar/*.aar; do
  n=$(basename "$f" .aar); d=$T/aars/$n; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x "META-INF/MANIFEST.MF" 2>/dev/null || true
  for l in "$d"/libs/*.jar; do [ -f "$l" ] && unzip -q -o "$l" -d $T/classes -x 'META-INF/MANIFEST.MF'; done
done
python3 build/sanitize-aar-res.py "$FRAMEWORK_API" $T/aars/*
S=(); PKGS=()
for d in $T/aars/*/; do
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${A[@]}" \
  -S src/main/res "${S[@]}" \
  --extra-packages "$EXTRA:$APP_EXTRA_PACKAGES" \
  -J $T/generated-sources/aapt -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=com.torvinor.remember
P
