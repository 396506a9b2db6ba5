package com.vivo.httpdns.response.parser;

import com.vivo.httpdns.parse.TextResponseParser;

/**
 * Parser of a provider without its own format: the plain-text answer that TextResponseParser reads.
 */
public class DefaultResponseParser extends TextResponseParser {
}
