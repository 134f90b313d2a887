#!/usr/bin/env bash
# Build step run by Maven (antrun, generate-sources): puts the classes of the AARs that
# maven-dependency-plugin copied to target/aar (runtime) and target/test-aar (tests) on the
# class paths, then runs aapt once to write every R class and the resource apk Robolectric reads.
set -e
T=target
FRAMEWORK=${1:-/usr/share/android-framework-res/framework-res.apk}
# Packages of this project's own code that read R classes besides the app's.
OWN=com.syrazo.update:com.syrazo.videoplayer.switchable:kiwi.framework.uikit:kiwi.framework.toaster:kiwi.framework.progress.progressimpl:com.google.android.exoplayer2
for kind in aar test-aar; do
  out=$T/classes; [ $kind = test-aar ] && out=$T/test-classes
  mkdir -p $out
  [ -d $T/$kind ] || continue
  for a in $(find $T/$kind -name '*.aar' | sort); do
    d=${a%.aar}
    [ -d $d ] || unzip -qo $a -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out -x 'META-INF/*'
    for j in $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out -x 'META-INF/*'; done
  done
done
RES="-S src/main/res"
PKGS=$OWN
for m in $(find $T/aar -mindepth 1 -name AndroidManifest.xml | sort); do
  d=$(dirname $m)
  [ -d $d/res ] && RES="$RES -S $d/res"
  p=$(grep -o 'package="[^"]*"' $m | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK $RES $ASSETS \
  --extra-packages $PKGS -J $T/generated-sources/r -F $T/app.ap_
# The stand-in server's update package (stubs/server): this app's resource apk carrying the version
# that stubs/server/data/update.json offers, signed with the stand-in's key.
V=$(grep -o '"Version": *"[^"]*"' stubs/server/data/update.json | cut -d'"' -f4)
mkdir -p $T/update
aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK $RES $ASSETS \
  --replace-version --version-name $V -F $T/update/unsigned.ap_
jarsigner -keystore stubs/server/data/update-key.p12 -storepass stubserver \
  -signedjar $T/update/microvideo.apk $T/update/unsigned.ap_ update >/dev/null
