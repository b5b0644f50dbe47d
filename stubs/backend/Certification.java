/*
 * Stand-in for the app's own server (see README, "Stand-ins"), with the endpoints for real-name and real-person checks, phone binding.
 * Phone: BindPhone binds a phone by the SMS code that VerifyCode sent to it (BindPhone 1).
 * Real-name: CertificationToken hands out the token of the face service, BeforeCertification
 * checks a name and ID number before the face check, SubmitCertification records the passed
 * check (IDStatus 1) with the face image that the app uploaded after it. Real-person: an
 * uploaded photo (upload type "4") puts HumanStatus under review (2). Handlers run under the
 * Backend's lock.
 */
package backend;

import java.util.HashMap;
import java.util.Map;

class Certification {
    static final String[] PROVINCES = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32",
            "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82", "91"};
    static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    static final String CHECK_CHARS = "10X98765432";

    private final Backend backend;
    /** Uid to the face-service token handed out to it. */
    private final Map<String, String> faceTokens = new HashMap<>();
    /** Uid to the name and ID number that passed BeforeCertification and await the face check. */
    private final Map<String, String[]> pending = new HashMap<>();
    /** ID number to the uid certified with it. */
    private final Map<String, String> certifiedIds = new HashMap<>();
    /** Uid to the ID card photo (URL) of its real-name check, and to its real-person photo. */
    final Map<String, String> idCardImages = new HashMap<>();
    final Map<String, String> realPersonPhotos = new HashMap<>();

    Certification(Backend backend) {
        this.backend = backend;
        backend.api("BindPhone", true, this::bindPhone);
        backend.api("CertificationToken", true, this::certificationToken);
        backend.api("BeforeCertification", true, this::beforeCertification);
        backend.api("SubmitCertification", true, this::submitCertification);
    }

    /** phone, vcode: the SMS code that VerifyCode sent to the phone; the phone signs in from then on. */
    Object bindPhone(Map<String, String> p, User user) throws ApiException {
        String phone = p.get("phone");
        String code = p.get("vcode");
        if (Accounts.isEmpty(phone) || !phone.matches("1\\d{10}")) {
            throw ApiException.badParam("手机号格式不正确");
        }
        backend.accounts.checkSmsCode(phone, code);
        for (User other : backend.users.values()) {
            if (other != user && phone.equals(other.phone)) {
                throw ApiException.badParam("该手机号已绑定其他账号");
            }
        }
        backend.accounts.smsCodes.remove(phone);
        user.phone = phone;
        user.profile.put("BindPhone", 1);
        return null;
    }

    /** The face service's access token for this user's check. */
    Object certificationToken(Map<String, String> p, User user) throws ApiException {
        checkNotCertified(user);
        return faceTokens.computeIfAbsent(user.uid, k -> backend.randomHex(16));
    }

    /** IdCardName, IdCardNumber: checked before the face check, which then may start. */
    Object beforeCertification(Map<String, String> p, User user) throws ApiException {
        checkNotCertified(user);
        if (Wallet.num(user, "BindPhone") != 1) {
            throw ApiException.badParam("请先绑定手机号");
        }
        String[] id = checkedId(p);
        pending.put(user.uid, id);
        return null;
    }

    /** IdCardName, IdCardNumber as checked before; image_data: the ID card photo's URL, or empty. */
    Object submitCertification(Map<String, String> p, User user) throws ApiException {
        checkNotCertified(user);
        String[] id = checkedId(p);
        String[] before = pending.get(user.uid);
        if (before == null || !before[0].equals(id[0]) || !before[1].equals(id[1])) {
            throw ApiException.badParam("请先提交身份信息");
        }
        // The face image is uploaded only after a passed face check.
        String image = p.get("image_data");
        if (Accounts.isEmpty(image) || backend.storedFile(image) == null) {
            throw ApiException.badParam("请先完成人脸识别");
        }
        pending.remove(user.uid);
        certifiedIds.put(id[1], user.uid);
        idCardImages.put(user.uid, image);
        user.profile.put("IdCardName", id[0]);
        user.profile.put("IDStatus", 1);
        return null;
    }

    /** A real-person photo was uploaded (upload type "4"): the check is under review. */
    void realPersonPhoto(User user, String url) {
        realPersonPhotos.put(user.uid, url);
        user.profile.put("HumanStatus", 2);
    }

    private static void checkNotCertified(User user) throws ApiException {
        if (Wallet.num(user, "IDStatus") == 1) {
            throw ApiException.badParam("您已完成实名认证");
        }
    }

    /** {name, ID number (upper case)} of the params, or why they are refused. */
    private String[] checkedId(Map<String, String> p) throws ApiException {
        String name = p.get("IdCardName") == null ? "" : p.get("IdCardName").trim();
        String number = p.get("IdCardNumber") == null ? "" : p.get("IdCardNumber").trim().toUpperCase();
        if (name.length() < 2 || name.length() > 30) {
            throw ApiException.badParam("请填写正确的姓名");
        }
        if (!validId(number)) {
            throw ApiException.badParam("请填写正确的身份证");
        }
        if (certifiedIds.containsKey(number)) {
            throw ApiException.badParam("该身份证已被其他账号认证");
        }
        return new String[] {name, number};
    }

    /** 18 characters: a province code, 16 more digits and the MOD 11-2 check character. */
    static boolean validId(String number) {
        if (!number.matches("\\d{17}[\\dX]")) {
            return false;
        }
        boolean province = false;
        for (String code : PROVINCES) {
            province |= number.startsWith(code);
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return province && CHECK_CHARS.charAt(sum % 11) == number.charAt(17);
    }
}
