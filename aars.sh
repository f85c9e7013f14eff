#!/usr/bin/env bash
# Build step (pom.xml, generate-sources): unpacks the AARs that Maven resolved, links their resources
# with the library's through aapt into R.java and the resource APK that Robolectric loads, and lists
# their jars for the class path. $1: Debian's framework-res.apk (aapt can't read android-all).
set -euo pipefail
shopt -s nullglob
t=target
rm -rf $t/aar $t/generated-sources/r && mkdir -p $t/aar $t/generated-sources/r
res=(-S src/main/res) packages=() jars=()
for aar in $(tr ':' ' ' < $t/aars.txt); do
    d=$t/aar/$(basename "$aar" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$aar")
    jars+=("$PWD/$d"/classes.jar "$PWD/$d"/libs/*.jar)
    if [ -d "$d/res" ]; then
        # aapt v1 reads neither <id name=".."/> nor android: attributes declared again with a format.
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E -e 's#<id name=#<item type="id" name=#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' {} +
        res+=(-S "$d/res")
    fi
    if [ -s "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml "${res[@]}" -I "$1" \
    -J $t/generated-sources/r --custom-package resources --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F $t/resources.ap_
(IFS=:; echo "${jars[*]}") > $t/aar-classpath.txt
