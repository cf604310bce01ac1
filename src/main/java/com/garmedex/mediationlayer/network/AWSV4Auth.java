/*
 * Does all the signing work in the constructor, so each instance fits only the request and moment
 * it was built for. Builder collects the request parts. build() derives the canonical request,
 * then the string to sign, then a key through four chained HMACs, and last the final HMAC
 * signature. One timestamp feeds both the signed x-amz-date header and the credential scope. The
 * signature only matches if the request actually sent has the same method, path, query, payload
 * and signed header values.
 */
package com.garmedex.mediationlayer.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs one request with AWS Signature Version 4. The given headers (lowercase names) are signed
 * together with x-amz-date; getHeaders() gives the x-amz-date and Authorization headers to send.
 */
final class AWSV4Auth {
    private static final String ALGORITHM = "AWS4-HMAC-SHA256";
    private static final String TERMINATOR = "aws4_request";

    /**
     * The result of the signing. It is a mutable HashMap, so callers can add their own unsigned
     * headers to it.
     */
    private final Map<String, String> headers = new HashMap<>();

    private AWSV4Auth(@NonNull Builder builder) {
        // One Date serves both strings, so amzDate and dateStamp always agree, even when the
        // request is built right at midnight UTC.
        final Date now = new Date();
        final String amzDate = format("yyyyMMdd'T'HHmmss'Z'", now);
        final String dateStamp = format("yyyyMMdd", now);

        // A TreeMap copy sorts the names, as signing requires. TreeMap sorts case-sensitively, so
        // names must already be lowercase. x-amz-date goes into the copy, not into the builder's
        // map. awsHeaders must have been set.
        final TreeMap<String, String> signedHeaders = new TreeMap<>(builder.awsHeaders);
        signedHeaders.put("x-amz-date", amzDate);

        final StringBuilder canonicalHeaders = new StringBuilder();
        final StringBuilder signedHeaderNames = new StringBuilder();
        // Example: host=h and content-type=c plus the date give
        // "content-type:c\nhost:h\nx-amz-date:...\n" and the names "content-type;host;x-amz-date".
        // Only the ends of each value are trimmed.
        for (Map.Entry<String, String> header : signedHeaders.entrySet()) {
            canonicalHeaders.append(header.getKey()).append(':').append(header.getValue().trim()).append('\n');
            if (signedHeaderNames.length() > 0) {
                signedHeaderNames.append(';');
            }
            signedHeaderNames.append(header.getKey());
        }

        // canonicalHeaders already ends in a newline, and one more follows, giving the blank line
        // the format needs. A null payload is hashed as the empty string.
        final String canonicalRequest = builder.httpMethodName + '\n'
                + builder.canonicalURI + '\n'
                + canonicalQueryString(builder.queryParameters) + '\n'
                + canonicalHeaders + '\n'
                + signedHeaderNames + '\n'
                + hex(sha256(builder.payload == null ? "" : builder.payload));

        // Has the form yyyyMMdd/region/service/aws4_request, and the same string goes into the
        // Authorization credential.
        final String scope = dateStamp + '/' + builder.regionName + '/' + builder.serviceName + '/' + TERMINATOR;
        final String stringToSign = ALGORITHM + '\n' + amzDate + '\n' + scope + '\n' + hex(sha256(canonicalRequest));

        // Key derivation: HMAC with "AWS4" plus the secret over the date, then over the region,
        // the service and the terminator in turn. Each step keys on the previous result, so
        // changing the order changes the key.
        byte[] signingKey = ("AWS4" + builder.secretKey).getBytes(StandardCharsets.UTF_8);
        for (String part : new String[]{dateStamp, builder.regionName, builder.serviceName, TERMINATOR}) {
            signingKey = hmac(signingKey, part);
        }

        headers.put("x-amz-date", amzDate);
        // The signed header names listed here must be the same string that went into the canonical
        // request.
        headers.put("Authorization", ALGORITHM + " Credential=" + builder.accessKey + '/' + scope
                + ", SignedHeaders=" + signedHeaderNames
                + ", Signature=" + hex(hmac(signingKey, stringToSign)));
    }

    /**
     * The caller may add its own headers to this map.
     */
    @NonNull
    Map<String, String> getHeaders() {
        return headers;
    }

    @NonNull
    private static String format(@NonNull String pattern, @NonNull Date date) {
        // A new formatter is made on each call because SimpleDateFormat keeps state. Locale.US
        // keeps the digits ASCII, and UTC is what the timestamp requires.
        final SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }

    @NonNull
    private static String canonicalQueryString(@Nullable TreeMap<String, String> queryParameters) {
        // Parameters come out in TreeMap order of the raw keys. A null or empty map gives an empty
        // query line.
        final StringBuilder query = new StringBuilder();
        if (queryParameters != null) {
            for (Map.Entry<String, String> parameter : queryParameters.entrySet()) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(uriEncode(parameter.getKey())).append('=').append(uriEncode(parameter.getValue()));
            }
        }
        return query.toString();
    }

    @NonNull
    private static String uriEncode(@NonNull String value) {
        try {
            // URLEncoder does form encoding: a space becomes "+", "*" is left as is and "~" is
            // escaped. The replacements turn "a b*~" into "a+b*%7E" and then "a%20b%2A~". A
            // literal "+" is already "%2B" by then, so it is left alone.
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this only turns the checked exception into an
            // unchecked one.
            throw new IllegalStateException(e);
        }
    }

    @NonNull
    private static byte[] sha256(@NonNull String text) {
        try {
            // SHA-256 must exist on every Java platform, so the catch only rethrows unchecked.
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @NonNull
    private static byte[] hmac(@NonNull byte[] key, @NonNull String data) {
        try {
            final Mac mac = Mac.getInstance("HmacSHA256");
            // The key spec is rebuilt for every call, so each step of the key chain gets its own
            // Mac.
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @NonNull
    private static String hex(@NonNull byte[] bytes) {
        final StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // %02x on a byte formats it unsigned with two digits, so -1 gives "ff" and 10 gives
            // "0a".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * The keys are fixed when the builder is made. The region, service, method, URI and headers
     * must be set before build(). Query parameters and payload may stay null.
     */
    static final class Builder {
        private final String accessKey;
        private final String secretKey;
        private String regionName;
        private String serviceName;
        private String httpMethodName;
        private String canonicalURI;
        private TreeMap<String, String> queryParameters;
        private TreeMap<String, String> awsHeaders;
        private String payload;

        Builder(@NonNull String accessKey, @NonNull String secretKey) {
            this.accessKey = accessKey;
            this.secretKey = secretKey;
        }

        Builder regionName(@NonNull String regionName) {
            this.regionName = regionName;
            return this;
        }

        Builder serviceName(@NonNull String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        Builder httpMethodName(@NonNull String httpMethodName) {
            this.httpMethodName = httpMethodName;
            return this;
        }

        Builder canonicalURI(@NonNull String canonicalURI) {
            this.canonicalURI = canonicalURI;
            return this;
        }

        /**
         * Taking a TreeMap means the parameters are already sorted when the query string is built.
         */
        Builder queryParameters(@Nullable TreeMap<String, String> queryParameters) {
            this.queryParameters = queryParameters;
            return this;
        }

        Builder awsHeaders(@NonNull TreeMap<String, String> awsHeaders) {
            this.awsHeaders = awsHeaders;
            return this;
        }

        Builder payload(@Nullable String payload) {
            this.payload = payload;
            return this;
        }

        @NonNull
        AWSV4Auth build() {
            return new AWSV4Auth(this);
        }
    }
}
