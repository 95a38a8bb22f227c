/*
 * Contract for tagged handlers receiving a request, response and error object.
 */
package unnamed;

public interface RequestHandler {
    String getTag();

    void handle(Request request, Response response, ResponseError responseError);
}
