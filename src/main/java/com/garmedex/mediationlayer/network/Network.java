/*
 * Sends the HTTP traffic for the network package: a GET that returns the body, a parameter POST,
 * and a SigV4-signed POST of one event record to an AWS Kinesis Firehose stream. Each request
 * opens an HttpURLConnection, applies headers, writes any body, and turns every failure into a
 * bare IOException. The shared static dataString holds the decrypted JSON configuration that
 * NetworkUtils.parseResponse stores through setDataString. doPostAWS reads its credentials, stream
 * name, version and region from that configuration, so it must be set first.
 */
package com.garmedex.mediationlayer.network;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Pair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

final class Network {
    /**
     * Decrypted configuration JSON shared by all calls, replaced on each successful ok parse.
     */
    private static String dataString = "";

    private Network() {

    }

    public static void setDataString(String text) {
        dataString = text;
    }


    /**
     * Sets each pair as a request property; a repeated name keeps only the later value, because
     * setRequestProperty overwrites.
     */
    private static void makeHeaders(@NonNull HttpURLConnection httpURLConnection, @NonNull List<Pair<String, String>> headers) {
        for (final Pair<String, String> header : headers) {
            httpURLConnection.setRequestProperty(header.first, header.second);
        }
    }

    /**
     * Map form, used for the header map returned by the signer.
     */
    private static void makeHeaders(@NonNull HttpURLConnection httpURLConnection, @NonNull Map<String, String> headers) {
        for (Map.Entry<String, String> header : headers.entrySet()) {
            String key = header.getKey();
            String value = header.getValue();
            httpURLConnection.setRequestProperty(key, value);
        }
    }


    @NonNull
    static String doGetRequest(@NonNull final String service, @NonNull final String resource, @NonNull final List<Pair<String, String>> headers) throws IOException {
        HttpURLConnection httpURLConnection = null;

        try {
            final URL url = new URL(service + '/' + Uri.encode(resource));
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");

            makeHeaders(httpURLConnection, headers);

            httpURLConnection.connect();

            // Only 200 is accepted; 201 or 204 also raise an exception.
            if (httpURLConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException();
            }

            return convertStreamToString(httpURLConnection.getInputStream());

        } catch (Exception e) {
            throw new IOException();
        } finally {
            // Runs on success too, after the body has been read, releasing the stream and the
            // connection.
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.getInputStream().close();
                } catch (IOException ignored) {
                }
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Sends params as the body to service/resource and discards the reply. The body comes from
     * convertPairToPostParamString, and any failure becomes a bare IOException.
     */
    static void doPostRequest(@NonNull final String service, @NonNull final String resource, @NonNull final List<Pair<String, String>> headers, @NonNull final List<Pair<String, String>> params) throws IOException {
        HttpURLConnection httpURLConnection = null;

        try {
            final URL url = new URL(service + '/' + Uri.encode(resource));
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            // Without it, Java's own HttpURLConnection refuses getOutputStream and sends no body.
            httpURLConnection.setDoOutput(true);

            makeHeaders(httpURLConnection, headers);

            // OutputStreamWriter uses the platform default charset, which is UTF-8 on Android;
            // closing it flushes the body before the response is read.
            final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpURLConnection.getOutputStream());
            outputStreamWriter.write(convertPairToPostParamString(params));
            outputStreamWriter.close();

            httpURLConnection.connect();

            // Reading the status and opening the input stream makes the request go out and wait
            // for the server. For a 4xx or 5xx status getInputStream throws, and the catch turns
            // that into an IOException.
            httpURLConnection.getResponseCode();
            httpURLConnection.getInputStream();

        } catch (Exception e) {
            throw new IOException();
        } finally {
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.getInputStream().close();
                } catch (IOException ignored) {
                }
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Sends params as one Firehose PutRecord to service, signed with the credentials taken from
     * dataString.
     */
    static void doPostAWS(@NonNull final String service, @NonNull final List<Pair<String, String>> params) throws IOException {
        HttpURLConnection httpURLConnection = null;

        try  {
            // Each lookup parses dataString again; a missing key throws and ends in the catch.
            String access_key = new JSONObject(dataString).getJSONObject("credentials").getString("key");
            String secret_key = new JSONObject(dataString).getJSONObject("credentials").getString("secret");
            String payloadC = convertPairToPostJSON(params);
            // The params JSON is base64-encoded without line breaks so it fits in the record's
            // Data string. For params [("so","ANDROID")], the encoded text is the base64 of
            // {"so":"ANDROID"} followed by a newline.
            byte[] data = payloadC.getBytes("UTF-8");
            String payload = Base64.encodeToString(data, Base64.NO_WRAP);

            // Fills the PutRecord body template, putting DeliveryStreamName from the configuration
            // in place of [STREAM] and the base64 data in place of [DATA].
            payload = "{\"DeliveryStreamName\": \"[STREAM]\",\"Record\": {\"Data\": \"[DATA]\"}}".replace("[STREAM]", new JSONObject(dataString).getString("DeliveryStreamName")).replace("[DATA]", payload);
            // The header names are lower-cased and kept sorted in a TreeMap, the canonical form
            // AWS Signature Version 4 signs over.
            TreeMap<String, String> awsHeaders = new TreeMap<>();
            awsHeaders.put("X-Amz-Target".toLowerCase(), "Firehose_[VERSION].PutRecord".replace("[VERSION]", new JSONObject(dataString).getString("version")));
            awsHeaders.put("Content-Type".toLowerCase(), "application/x-amz-json-1.1");
            awsHeaders.put("host".toLowerCase(), "firehose.eu-west-1.amazonaws.com");


            // Signs a POST to path / with no query string over these headers and payload. The
            // signed payload must equal the text written to the connection below, or the signature
            // will not match.
            AWSV4Auth v4Auth = new AWSV4Auth.Builder(access_key, secret_key)
                    .regionName(new JSONObject(dataString).getString("region"))
                    .serviceName("firehose")
                    .httpMethodName("POST") //GET, PUT, POST, DELETE
                    .canonicalURI("/")
                    .queryParameters(null) //query parameters if any
                    .awsHeaders(awsHeaders) //aws header parameters
                    .payload(payload) // payload if any
                    .build();

            // Takes the signing headers and adds the two request headers under their usual casing,
            // so they are sent along with the signature.
            Map<String, String> headers = v4Auth.getHeaders();
            headers.put("Content-Type","application/x-amz-json-1.1");
            headers.put("X-Amz-Target","Firehose_[VERSION].PutRecord".replace("[VERSION]", new JSONObject(dataString).getString("version")));

            // The request goes to service itself; no resource is appended.
            final URL url = new URL(service);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("POST");
            // Without it, Java's own HttpURLConnection refuses getOutputStream and sends no body.
            httpURLConnection.setDoOutput(true);

            makeHeaders(httpURLConnection, headers);

            final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(httpURLConnection.getOutputStream());
            outputStreamWriter.write(payload);
            outputStreamWriter.close();

            httpURLConnection.connect();

            httpURLConnection.getResponseCode();
            httpURLConnection.getInputStream();

        } catch (Exception e) {
            // On failure, the error stream is closed before rethrowing, if the server sent one.
            if (httpURLConnection != null) {
                InputStream error = httpURLConnection.getErrorStream();
                if (error != null) {
                    error.close();
                }
            }
            throw new IOException();
        } finally {
            if (httpURLConnection != null) {
                try {
                    httpURLConnection.getInputStream().close();
                } catch (IOException ignored) {
                }
                httpURLConnection.disconnect();
            }
        }
    }


    @NonNull
    private static String convertPairToPostParamString(@NonNull List<Pair<String, String>> params) {
        final StringBuilder result = new StringBuilder();
        boolean first = true;

        for (final Pair<String, String> param : params) {
            if (first) {
                first = false;
            } else {
                result.append(",");
            }
            result.append("\\\"");
            result.append(Uri.encode(param.first));
            result.append("\\\"");
            result.append(":");
            result.append("\\\"");
            result.append(Uri.encode(param.second));
            result.append("\\\"");
        }
        result.append("\\n");
        return result.toString();
    }
    @NonNull
    private static String convertPairToPostJSON(@NonNull List<Pair<String, String>> params) {

        HashMap<String, String> mapString = new HashMap<>();
        for (final Pair<String, String> param : params) {
            mapString.put(Uri.encode(param.first), Uri.encode(param.second));
        }
        JSONObject json = new JSONObject(mapString);
        return json.toString()+"\n";
    }

    @NonNull
    private static String convertStreamToString(@NonNull InputStream inputStream) throws IOException {
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        final StringBuilder stringBuilder = new StringBuilder();
        String line;

        try {
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
        } catch (IOException e) {
            throw new IOException();
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Returns the response last cached by NetworkUtils.storeInfo.
     */
    public static String getStoredInfo(@NonNull Activity activity){
        return NetworkUtils.loadFromStorage(activity);
    }
}
