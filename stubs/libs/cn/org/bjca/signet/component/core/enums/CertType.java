// Stand-in for the closed BJCA signet engine (cn.org.bjca.signet, vendor jar): which of a user's
// certificates to read.
package cn.org.bjca.signet.component.core.enums;

public enum CertType {
    ALL_CERT,
    RSA_SIGN_CERT
}
