package unnamed;

public class RequestBuilder {
    /**
     * @param feedbackType  feedback type
     * @param feedbackExtra feedback extra
     * @return a feedback event
     */
    public static EventMap buildFeedbackEvent(String feedbackType, String feedbackExtra) {
        EventMap event = new EventMap();
        event.put("log_type", "feedback");
        event.put("feedback_type", feedbackType);
        event.put("feedback_extra", feedbackExtra);
        // The event is reported before it is returned, so changes callers make to the returned map
        // come after the report.
        EventReporter.report(event);
        return event;
    }
}
