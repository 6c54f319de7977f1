#!/usr/bin/env bash
# Puts the AAR libraries' classes on the class path and compiles the app's and libraries'
# resources with Debian's aapt into R.java and target/resources.ap_ (run by Maven in generate-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
X=$T/aar-x
if [ ! -f $T/aars.stamp ]; then
  rm -rf $X; mkdir -p $X $T/classes $T/test-classes
  for a in $T/aars/*.aar; do
    n=$(basename "$a" .aar); mkdir -p $X/$n
    unzip -q -o "$a" 'res/*' AndroidManifest.xml -d $X/$n 2>/dev/null || true
    unzip -q -o "$a" classes.jar 'libs/*.jar' -d $X/$n/jars 2>/dev/null || true
    for j in $(find $X/$n/jars -name '*.jar'); do unzip -q -o "$j" -d $T/classes >/dev/null; done
  done
  for a in $T/test-aars/*.aar; do
    [ -e "$a" ] || continue
    unzip -q -o -p "$a" classes.jar > $T/t.jar && unzip -q -o $T/t.jar -d $T/test-classes >/dev/null
  done
  rm -f $T/t.jar
  # aapt v1 reads none of these aapt2-only forms: rewrite the copies.
  find $X -path '*/res/*' -name '*.xml' -print0 | xargs -0 sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g'
  find $X -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 sed -i -e 's#"@id/#"@+id/#g'
  touch $T/aars.stamp
fi
# The first -S wins: the app first, Material before AppCompat, core last.
dirs=(-S src/main/res)
for p in material appcompat-1 appcompat-resources; do
  for d in $X/$p*/res; do [ -d "$d" ] && dirs+=(-S "$d"); done
done
for d in $X/*/res; do
  case "$d" in *material*|*appcompat*|*/core-1*) ;; *) dirs+=(-S "$d");; esac
done
for d in $X/core-1*/res; do [ -d "$d" ] && dirs+=(-S "$d"); done
pkgs=$(for m in $X/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u | paste -sd:)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$pkgs"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dortania.app
P
