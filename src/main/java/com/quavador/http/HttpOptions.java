package com.quavador.http;

// Parameter type of the constructor used by the HttpClient singleton.
public class HttpOptions {
}
