#!/usr/bin/env bash
# Prepares the sources and resources that Maven compiles (run by pom.xml in generate-sources):
#  1. target/src-main: src/main/java less the files on kept-out.txt
#  2. each AAR's classes.jar (and libs/*.jar) into target/classes, its res into target/aar-res
#  3. R for the app and every package its code imports an R from, by Debian's aapt, and the
#     resource apk that Robolectric reads (com/android/tools/test_config.properties)
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
t=$base/target
mkdir -p "$t"

# 1. the sources, less the kept-out list ("path  # reason"; a path ending in / keeps out a folder)
sed -e 's/[[:space:]]*#.*$//' -e '/^[[:space:]]*$/d' kept-out.txt > "$t/kept-out.paths"
(cd src/main/java && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | sort) > "$t/all-sources"
awk 'FILENAME == ARGV[1] { if ($0 ~ /\/$/) dirs[$0]=1; else files[$0]=1; next }
     { if ($0 in files) next; for (d in dirs) if (index($0, d) == 1) next; print }' \
    "$t/kept-out.paths" "$t/all-sources" > "$t/included-sources"
rm -rf "$t/src-main" && mkdir -p "$t/src-main"
tar -C src/main/java -cf - -T "$t/included-sources" | tar -C "$t/src-main" -xf -

# 2. the AARs that maven-dependency-plugin copied into target/aar. target/classes is emptied first, so
#    that no class of a file since kept out stays behind and hides a broken reference.
rm -rf "$t/classes" && mkdir -p "$t/classes" "$t/aar-res"
res_dirs=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name="..."/> with no body nor format= on an android: attr
      rm -rf "$t/aar-res/$name" && cp -r "$dir/res" "$t/aar-res/$name"
      find "$t/aar-res/$name" -name '*.xml' -path '*/values*' -exec sed -i -E \
        -e 's|<id name="([^"]+)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
        -e 's|(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"|\1|g' \
        -e 's|<attr format="[^"]*" (name="android:[^"]+")|<attr \1|g' {} +
    fi
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qq -o "$jar" -d "$t/classes"
  done
  [ -d "$t/aar-res/$name" ] && [ -n "$(ls -A "$t/aar-res/$name")" ] && res_dirs+=(-S "$t/aar-res/$name")
done
rm -f "$t/classes/META-INF/MANIFEST.MF"

# 3. R classes and the resource apk
packages=$(cat build/r-packages.txt | sed -e 's/#.*//' | tr -s ' \n' ':' | sed -e 's/^://' -e 's/:$//')
for aar in "$t"/aar/*/AndroidManifest.xml; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar" | head -1)
  [ -n "$p" ] && [ -d "$(dirname "$aar")/res" ] && packages="$packages:$p"
done
rm -rf "$t/generated-sources/r" && mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$packages" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.bytedance.ep.teacher.android
PROPS
