/*
 * Part of the stand-in of the SDK's server: the real-name and anti-addiction routes. An ID number
 * is valid when it has the 18-character resident-ID form, a real birth date and the right check
 * character; the birth date decides adult. A device's result is kept by its device id (the
 * device_id common param), an account's by its user id. anti_addiction_info answers from these
 * settings (StandInServer.set):
 * - MINUTES_LEFT: Integer, the minutes of play left today, default 60;
 * - HOLIDAY: Boolean, today is a legal holiday, default false;
 * - BAN_HOURS: Boolean, now is inside the hours minors may not play, default false.
 */
package standin.server;

import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class RealNameEndpoints {
    public static final String MINUTES_LEFT = "minutes_left";
    public static final String HOLIDAY = "holiday";
    public static final String BAN_HOURS = "ban_hours";

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    /** "device:<id>" or "user:<id>" to whether the holder is an adult, once validated. */
    private static final Map<String, Boolean> ADULTS = new ConcurrentHashMap<>();

    private RealNameEndpoints() {
    }

    static void register() {
        StandInServer.route("/game_sdk/light_game/identify_validate_info/device", exchange -> {
            String deviceId = exchange.param("device_id");
            if (isEmpty(deviceId)) {
                exchange.fail(40101, "device_id missing");
                return;
            }
            exchange.ok(result(ADULTS.get("device:" + deviceId)));
        });
        StandInServer.route("/game_sdk/light_game/identify_validate/device", exchange -> {
            String deviceId = exchange.param("device_id");
            if (isEmpty(deviceId) || isEmpty(exchange.param("app_id")) || isEmpty(exchange.param("token"))) {
                exchange.fail(40101, "device_id, app_id and token needed");
                return;
            }
            validate(exchange, "device:" + deviceId);
        });
        StandInServer.route("/game_sdk/light_game/identify_validate", exchange -> {
            String userId = exchange.param("user_id");
            if (isEmpty(userId) || isEmpty(exchange.param("token"))) {
                exchange.fail(40103, "请先登录");
                return;
            }
            validate(exchange, "user:" + userId);
        });
        StandInServer.route("/game_sdk/light_game/anti_addiction_info", exchange -> {
            if (isEmpty(exchange.param("type")) || isEmpty(exchange.param("app_id"))) {
                exchange.fail(40104, "type and app_id needed");
                return;
            }
            exchange.ok(new JSONObject()
                    .put("remaining_game_time", StandInServer.setting(MINUTES_LEFT, 60))
                    .put("is_legal_holiday", StandInServer.setting(HOLIDAY, false))
                    .put("is_prohibition_time_for_minors", StandInServer.setting(BAN_HOURS, false)));
        });
    }

    private static void validate(Exchange exchange, String holder) throws Exception {
        String name = exchange.param("identify_name");
        if (name == null || name.trim().isEmpty()) {
            exchange.fail(40105, "请输入真实姓名");
            return;
        }
        int age = ageOf(exchange.param("identify_code"), Calendar.getInstance());
        if (age < 0) {
            exchange.fail(40106, "身份证号码格式不正确");
            return;
        }
        ADULTS.put(holder, age >= 18);
        exchange.ok(result(age >= 18));
    }

    private static JSONObject result(Boolean adult) throws Exception {
        return new JSONObject()
                .put("has_identify_validated", adult != null)
                .put("is_adult", adult != null && adult);
    }

    /** The age in whole years on the given day, or -1 when the ID number is malformed. */
    private static int ageOf(String idNumber, Calendar today) {
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            return -1;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        if (Character.toUpperCase(idNumber.charAt(17)) != CHECK_CHARS.charAt(sum % 11)) {
            return -1;
        }
        int year = Integer.parseInt(idNumber.substring(6, 10));
        int month = Integer.parseInt(idNumber.substring(10, 12));
        int day = Integer.parseInt(idNumber.substring(12, 14));
        Calendar birth = Calendar.getInstance();
        birth.setLenient(false);
        birth.clear();
        birth.set(year, month - 1, day);
        try {
            if (year < 1900 || birth.after(today)) {
                return -1;
            }
        } catch (IllegalArgumentException e) {
            return -1;
        }
        int age = today.get(Calendar.YEAR) - year;
        int monthNow = today.get(Calendar.MONTH) + 1;
        if (monthNow < month || (monthNow == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
