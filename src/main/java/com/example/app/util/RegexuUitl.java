package com.example.app.util;

/**
 * JianchaBingHaiActivity keeps an instance in a field and never calls it, so it has no members.
 */
public class RegexuUitl {
}
