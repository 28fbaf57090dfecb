/*
 * Interface for the output side of a servlet response: output stream and writer, content type and
 * encoding, buffer size, reset, commit check and status code.
 */
package com.misadex;

import javax.servlet.ServletOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public interface ResponseSink {

  ServletOutputStream getReader() throws IOException;

  PrintWriter getWriter() throws IOException;

  String getContentType();

  String getCharacterEncoding();

  void setContentType(String contentType);

  int getBufferSize();

  void reset();

  boolean isCommitted();

  void setStatus(int statusCode);

}
