#!/usr/bin/env bash
# Build step (generate-sources): puts each AAR's classes on the class path (test-only AARs on the
# test class path) and makes R from src/main/res and the AARs' res with Debian's aapt.
set -euo pipefail
T=${1:-target}
mkdir -p $T/classes $T/test-classes $T/aar-x $T/generated-sources/aapt $T/android
res=(); pkgs=app
for kind in aars test-aars; do
  out=$T/classes; [ $kind = test-aars ] && out=$T/test-classes
  for aar in $T/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$T/aar-x/$(basename "$aar" .aar)
    [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$aar" -d "$d"; }
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d $out -x 'META-INF/*' || [ $? = 11 ]; fi
      if [ -f "$j" ]; then unzip -qo "$j" 'META-INF/*.kotlin_module' -d $out 2>/dev/null || true; fi
    done
    if [ $kind = aars ]; then
      [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      [ -n "$p" ] && pkgs="$pkgs:$p"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J $T/generated-sources/aapt -F $T/android/resources.ap_
