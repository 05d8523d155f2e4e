/*
 * A plain holder for one stored notification, with every field as text: package name, post time,
 * title, body and count. NotificationService fills it for new rows and parses its count as an
 * integer before adding one, so count has to hold digits.
 */
package talritra.pattern.lock.screen.passcode.util;

/**
 * One stored notification: a row of DBHelper's table.
 */
public class NotificationInfo {
    private String pacName, time, title, body, count;

    public String getPacName() {
        return pacName;
    }

    public void setPacName(String pacName) {
        this.pacName = pacName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
