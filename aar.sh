#!/bin/bash
# Run by Maven at generate-sources: puts the classes of the AARs that maven-dependency-plugin
# copied to target/aar on the class paths, and makes R and target/res.apk with Debian's aapt.
set -e
cd target
mkdir -p x classes test-classes generated-sources/r
res=() pkgs=()
for f in aar/main/*.aar aar/test/*.aar; do
  n=$(basename "$f" .aar) out=classes
  if [[ $f == aar/test/* ]]; then [ -e "aar/main/$n.aar" ] && continue; out=test-classes; fi
  if [ ! -e "x/$n" ]; then
    unzip -qo "$f" -d "x/$n"
    for j in "x/$n"/classes.jar "x/$n"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d $out -x META-INF/MANIFEST.MF
    done
    # aapt v1 reads no aapt2 shorthand <id name="…"/>
    find "x/$n" -path '*/res/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  [ -d "x/$n/res" ] && res+=(-S "x/$n/res")
  [ -s "x/$n/R.txt" ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "x/$n/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F res.apk
