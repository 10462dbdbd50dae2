# Run by Maven: puts the AARs' classes in target/classes; aapt makes R and the resource apk.
set -e
cd target
mkdir -p r
for a in aar/*.aar; do
    d=${a%.aar}
    unzip -qo $a -d $d
    unzip -qo $d/classes.jar -d classes
    if [ -d $d/res ]; then
        res="$res -S $d/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    --extra-packages ${pkgs#:} -I /usr/share/android-framework-res/framework-res.apk -J r -F app.apk
