#!/bin/sh
# Run by Maven in generate-sources: puts the classes of the support libraries' AARs on the class
# path and makes R and the resource apk with Debian's aapt (packages aapt, android-framework-res).
set -e
cd "$(dirname "$0")/target"
rm -rf aar-x generated-sources/r
mkdir -p aar-x classes test-classes generated-sources/r test-classes/com/android/tools
res=""
packages=""
for aar in aar/compile/*.aar aar/test/*.aar; do
    dir=aar-x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    case "$aar" in
        aar/test/*) out=test-classes ;;
        *) out=classes ;;
    esac
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    if [ -s "$dir/R.txt" ]; then
        if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
        packages="$packages${packages:+:}$package"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -A ../src/main/assets \
    -J generated-sources/r -F app.apk
# src/main/java holds the app's own Manifest class.
rm generated-sources/r/com/gallanex/filemanager/macosfilemanager/Manifest.java
echo "android_resource_apk=$(pwd)/app.apk" > test-classes/com/android/tools/test_config.properties
