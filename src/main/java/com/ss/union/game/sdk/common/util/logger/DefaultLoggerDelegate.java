/*
 * Turns logging calls into a level, a tag and text, then sends each message to every registered
 * strategy that accepts its level and tag. Convenience methods format their arguments, pick a
 * level, consume the thread's one-shot tag, and all end in the synchronized four-argument log, so
 * messages from this delegate never reach the strategies interleaved. Strategies live in a
 * copy-on-write list, so adding or clearing them during a dispatch does not disturb the iteration
 * already in progress.
 */
package com.ss.union.game.sdk.common.util.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

class DefaultLoggerDelegate implements LoggerDelegate {

    private final List<LogStrategy> strategies = new CopyOnWriteArrayList<>();
    /**
     * Tag set by tag() for the calling thread only; takeTag reads it and clears it, so it applies
     * to the next convenience call on that thread, while the four-argument log takes its tag
     * explicitly and leaves this one in place.
     */
    private final ThreadLocal<String> oneShotTag = new ThreadLocal<>();

    @Override
    public void addStrategy(LogStrategy strategy) {
        strategies.add(strategy);
    }

    @Override
    public void clearStrategies() {
        strategies.clear();
    }

    @Override
    public LoggerDelegate tag(String tag) {
        oneShotTag.set(tag);
        return this;
    }

    private String takeTag() {
        String tag = oneShotTag.get();
        oneShotTag.remove();
        return tag;
    }

    @Override
    public synchronized void log(int level, String tag, String message, Throwable t) {
        if (t != null) {
            // The throwable's stack trace goes after the message, as in "save failed :
            // java.io.IOException...", or stands alone when the message is empty.
            message = (message == null || message.isEmpty() ? "" : message + " : ") + Log.getStackTraceString(t);
        }
        if (message == null || message.isEmpty()) {
            message = "Empty/NULL log message";
        }
        for (LogStrategy strategy : strategies) {
            if (strategy.isLoggable(level, tag)) {
                strategy.printLog(level, tag, message);
            }
        }
    }

    private void log(int level, Throwable t, String message, Object... args) {
        String text = message;
        // Formatting happens only when arguments are given, so a bare message containing % passes
        // through unformatted.
        if (message != null && args != null && args.length > 0) {
            text = String.format(message, args);
        }
        log(level, takeTag(), text, t);
    }

    @Override
    public void log(String message, Object... args) {
        log(Log.DEBUG, null, message, args);
    }

    @Override
    public void log(Object object) {
        String text;
        if (object != null && object.getClass().isArray()) {
            // Wrapping the value in an outer array lets deepToString render any array type,
            // primitives included: int[]{1, 2} becomes "[[1, 2]]", and the substring strips the
            // outer brackets to give "[1, 2]".
            text = Arrays.deepToString(new Object[]{object});
            text = text.substring(1, text.length() - 1);
        } else {
            text = String.valueOf(object);
        }
        log(Log.DEBUG, takeTag(), text, null);
    }

    @Override
    public void log(Throwable t, String message, Object... args) {
        // A non-null throwable raises the level from DEBUG to ERROR.
        log(t == null ? Log.DEBUG : Log.ERROR, t, message, args);
    }

    @Override
    public void warn(String message, Object... args) {
        log(Log.WARN, null, message, args);
    }

    @Override
    public void error(String message, Object... args) {
        log(Log.ERROR, null, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        log(Log.INFO, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        log(Log.ASSERT, null, message, args);
    }

    @Override
    public void json(String json) {
        String text;
        try {
            String trimmed = json.trim();
            // A leading '[' selects JSONArray and anything else selects JSONObject; both are
            // printed again with an indent of 2, and a null json fails at trim and lands in the
            // catch.
            text = trimmed.startsWith("[") ? new JSONArray(trimmed).toString(2) : new JSONObject(trimmed).toString(2);
        } catch (Throwable e) {
            // The one-shot tag is consumed on failure too, so it never carries over to a later
            // message.
            log(Log.ERROR, takeTag(), "Invalid Json: " + json, null);
            return;
        }
        log(Log.DEBUG, takeTag(), text, null);
    }

    @Override
    public void xml(String xml) {
        String text;
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter writer = new StringWriter();
            // Parsing and writing back happen in one transform; malformed input throws and is
            // logged as invalid together with the raw text.
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
            text = writer.toString();
        } catch (Throwable e) {
            log(Log.ERROR, takeTag(), "Invalid xml: " + xml, null);
            return;
        }
        log(Log.DEBUG, takeTag(), text, null);
    }
}
