# Run by Maven (generate-sources): unpacks each AAR of target/aars.txt, puts its classes.jar into
# target/classes (the test-only ones too) and makes R and target/resources.ap_ with Debian's aapt.
set -e
shopt -s nullglob
cd target
rm -rf aar classes/androidx classes/com/bumptech
mkdir -p aar classes generated-sources/r
res=() pkgs=()
for f in $(tr ':' ' ' < aars.txt); do
  d=aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    for v in "$d"/res/values*/*.xml; do
      sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr name="android:lStar"\/>/<attr format="float" name="android_lStar"\/>/g' \
        -e 's/\(<attr name="android:[A-Za-z]*"\) format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$v"
    done
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J generated-sources/r -F resources.ap_
