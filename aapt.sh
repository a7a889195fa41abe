#!/usr/bin/env bash
# Unpacks the AARs into target/classes and makes R for the app and the AARs with aapt.
set -e
mkdir -p target/aar target/generated-sources/r
res=() packages=()
for aar in $(sed -n 's/^maven\.dependency\..*\.aar\.path=//p' target/dependencies.properties); do
    dir=target/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    -F target/app.apk --extra-packages "$extra"
