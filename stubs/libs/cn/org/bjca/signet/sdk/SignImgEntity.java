// Stand-in for the closed BJCA signet engine (cn.org.bjca.signet.sdk, vendor jar): the result of
// setting a hand-signature image. The stand-in engine offers no such operation, so it carries no
// data.
package cn.org.bjca.signet.sdk;

public class SignImgEntity {
}
