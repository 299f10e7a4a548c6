/*
 * An IOException for failed HTTP requests that keeps the status code alongside the message and an
 * optional cause.
 */
package app.image2;

import androidx.annotation.Nullable;

import java.io.IOException;

public final class HttpException extends IOException {
  private static final long serialVersionUID = 1L;
  private final int statusCode;

  public HttpException(int statusCode) {
    this("Http request failed with status code: " + statusCode, statusCode);
  }

  public HttpException(String message) {
    // -1 marks that no status code is known.
    this(message, -1);
  }

  public HttpException(String message, int statusCode) {
    this(message, statusCode, null);
  }

  public HttpException(String message, int statusCode, @Nullable Throwable cause) {
    super(message, cause);
    this.statusCode = statusCode;
  }

}
