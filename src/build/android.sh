#!/bin/sh
# Run by Maven in generate-sources: puts the classes of the AARs that Maven copied on the class
# paths and makes R and the resource package (target/resources.ap_) with Debian's aapt.
set -e
T=target
rm -rf $T/aar
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=""
pkgs=""
for aar in $(find $T/aars -name '*.aar' | sort); do
    d=$T/aar/$(basename $(dirname $(dirname $aar)))-$(basename $aar .aar)
    unzip -qo $aar -d $d
    for jar in $d/classes.jar $d/libs/*.jar; do
        [ -f $jar ] && unzip -qo $jar -d $T/classes
    done
    [ -d $d/res ] && res="$res -S $d/res"
    if [ -s $d/R.txt ]; then
        pkgs="$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"
    fi
done
for aar in $(find $T/test-aars -name '*.aar'); do
    unzip -p $aar classes.jar > $T/aar/test.jar
    unzip -qo $T/aar/test.jar -d $T/test-classes
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $res \
    -J $T/generated-sources/r --extra-packages ${pkgs#:} -F $T/resources.ap_
