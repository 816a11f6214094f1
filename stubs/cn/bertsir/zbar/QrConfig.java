// Stand-in for the zbar QR library's scan settings (cn.bertsir.zbar, no registry serves it): the app
// only builds one and hands it to QrManager.init.
package cn.bertsir.zbar;

public class QrConfig {
}
