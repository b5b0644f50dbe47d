#!/bin/bash
# Unpacks each AAR that Maven copied to target/aar and puts its classes in target/classes, where
# javac and the tests find them (the tests' own AARs in target/test-classes). Compiles src/main/res together with the AARs' res folders into
# one resource package (target/resources.ap_), writes R.java for the app and for every package
# that reads an R class, and tells Robolectric where the package, manifest and assets are.
set -e
target=$1
res=(-S src/main/res)
packages=(io.rong.imkit io.rong.callkit app.drawable app.ui.res)
mkdir -p "$target/classes"
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  if [ ! -d "$aar" ]; then
    mkdir -p "$aar"
    (cd "$aar" && jar xf "$file")
    # Android 10's aapt reads neither <id> tags nor a format given to an android: attribute, and
    # a layout that names an id before defining it must create it there.
    if [ -d "$aar/res" ]; then
      find "$aar/res" -name '*.xml' -path '*/layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
      find "$aar/res" -name '*.xml' -path '*/values*' -exec sed -i \
        -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    fi
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$target/classes" && jar xf "$jar" && rm -rf META-INF); fi
    done
  fi
  if [ -d "$aar/res" ]; then res+=(-S "$aar/res"); fi
  packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
mkdir -p "$target/test-classes"
for file in "$target"/aar-test/*.aar; do
  if [ -f "$file" ]; then (cd "$target/test-classes" && jar xf "$file" classes.jar && jar xf classes.jar && rm -rf classes.jar META-INF); fi
done
mkdir -p "$target/generated-sources/r" src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
PROPS
