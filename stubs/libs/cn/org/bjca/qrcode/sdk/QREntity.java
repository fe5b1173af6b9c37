// Stand-in for the closed BJCA QR engine (cn.org.bjca.qrcode.sdk, vendor jar): a parsed business QR
// code. Template "c" (prescription signing) carries content = the sign-data id; template "b" (login
// authorisation) carries uuid and data = the server's sign job of that login.
package cn.org.bjca.qrcode.sdk;

public class QREntity {
    private final String templateId;
    private final String content;
    private final String data;
    private final String uuid;

    QREntity(String templateId, String content, String data, String uuid) {
        this.templateId = templateId;
        this.content = content;
        this.data = data;
        this.uuid = uuid;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getContent() {
        return content;
    }

    public String getData() {
        return data;
    }

    public String getUuid() {
        return uuid;
    }
}
