#!/usr/bin/env bash
# Puts the classes of every AAR on the class path and makes R with Debian's aapt v1.
# Main-code AARs go to target/classes, test-only ones (Robolectric's) to target/test-classes.
set -euo pipefail
base=$1
t=$base/target
rm -rf "$t/aar" "$t/android"
mkdir -p "$t/aar" "$t/android/gen" "$t/classes" "$t/test-classes/com/android/tools"
main=":$(cat "$t/aar-main.txt"):"
res=()
pkgs=com.ixvera.lib.tiktok
IFS=: read -ra aars < "$t/aar-all.txt" || true
for aar in "${aars[@]}"; do
  d=$t/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$t/test-classes
  case "$main" in *":$aar:"*) out=$t/classes ;; esac
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs=$pkgs:$pkg
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' 'module-info.class' "${pkg//.//}/R.class" "${pkg//.//}/R\$*.class" -d "$out" 2>/dev/null || [ $? = 11 ]
  done
  if [ -d "$d/res" ]; then
    { grep -rl '<id name=' "$d/res" || true; } | xargs -r sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g'
    res+=(-S "$d/res")
  fi
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/android/gen" --extra-packages "$pkgs" \
  -F "$t/android/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/android/resources.ap_
android_custom_package=com.welvito.ixvera
PROPS
