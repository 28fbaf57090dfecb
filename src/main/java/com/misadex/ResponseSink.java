package com.misadex;

import java.io.IOException;
import java.io.PrintWriter;

public interface ResponseSink {

  ResponseReader getReader() throws IOException;

  PrintWriter getWriter() throws IOException;

  String getContentType();

  String getCharacterEncoding();

  void setContentType(String contentType);

  int getBufferSize();

  void reset();

  boolean isCommitted();

  void setStatus(int statusCode);

}
