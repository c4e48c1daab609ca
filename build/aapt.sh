#!/bin/bash
# Makes R and target/resources.ap_ with Debian's aapt (v1) from src/main/res and the AARs'
# resources, and puts the AARs' classes on the class path (target/classes).
set -euo pipefail
T=target
rm -rf $T/aar $T/res $T/generated-sources/aapt
mkdir -p $T/aar $T/res $T/classes $T/generated-sources/aapt
packages=()
resdirs=()
for aar in $T/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes; done
    if [ -d "$dir/res" ]; then
        # aapt v1 reads neither <id name=".."/> nor formats on android: attrs in styleables,
        # and wants forward id references written as @+id/.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
        find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#="@id/#="@+id/#g' {} +
        resdirs+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
# AARs that only the tests use (Robolectric's androidx.test) go to the test class path.
mkdir -p $T/test-classes
for aar in $T/test-aars/*.aar; do
    [ -f "$T/aars/$(basename "$aar")" ] && continue
    unzip -q -o -d $T/test-classes "$aar" classes.jar
    unzip -q -o $T/test-classes/classes.jar -d $T/test-classes && rm $T/test-classes/classes.jar
done
# aapt v1 has no navigation type: the graph is staged as an xml resource.
cp -r src/main/res/. $T/res/
if [ -d $T/res/navigation ]; then
    mkdir -p $T/res/xml
    for f in $T/res/navigation/*.xml; do
        sed -E -e 's#@navigation/#@xml/#g' -e 's#="@id/#="@+id/#g' "$f" > $T/res/xml/$(basename "$f")
    done
    rm -r $T/res/navigation
fi
find $T/res -path '*/layout*' -name '*.xml' -exec sed -i -E 's#@navigation/#@xml/#g' {} +
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S $T/res "${resdirs[@]}" \
    -J $T/generated-sources/aapt -F $T/resources.ap_ \
    --extra-packages "$(IFS=:; echo "${packages[*]}")"
