/*
 * Two callbacks: one takes no arguments, one takes a result code and data.
 */
package app.profile;

import java.io.Serializable;

public interface ProfileInstallCallback {
    void onDiagnosticCompressed();

    void onProfileInstallResult(int resultCode, Serializable data);
}
