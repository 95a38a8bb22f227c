package unnamed;

/**
 * Wrapper class used to determine whether an operation was successful or not.
 *
 * @param <T> The type that represents a successful response.
 */
public class Result<T> {

    public final T value;
    public final ApiError error;
    public ResultListener listener;

    public Result(T value) {
        this.value = value;
        this.error = null;
    }

    public Result(ApiError error) {
        this.value = null;
        this.error = error;
    }

    public static <T> Result<T> failure(ApiError error) {
        return new Result<>(error);
    }

    public static <T> Result<T> success(T value) {
        return new Result<>(value);
    }

    /**
     * Success means only that error is null. success(null) is a success, and failure(null) also
     * reports success.
     */
    public boolean isSuccess() {
        return error == null;
    }

    public ApiError getError() {
        return error;
    }

    public T getValue() {
        return value;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

}
