/*
 * Sends ad requests and tracking pixels over HttpURLConnection and turns the JSON reply into an
 * AdInfo. getAds encodes the AdConfig pairs as a form body, posts it to the SSP or campaign
 * endpoint, reads the reply as UTF-8 text and hands it to parseResponse. parseResponse maps
 * status, format, pixel list, network id and bid onto an AdInfo.Builder. sendPixel issues a bare
 * GET and discards the outcome. Each connection opened here is disconnected in a finally block,
 * and I/O or parse failures surface from getAds as IOException.
 */
package com.garmedex.mediationlayer.cc;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.garmedex.mediationlayer.MediationType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class Network {

    // Settings (system properties) point these at other endpoints, such as the stub in stubs/backend.
    private final static String URL_SERVICE_CROSS_CUSTOM  = System.getProperty("garmedex.campaign.url", "https://prod.campaigns.example/api/campaign-get-assets");
    private final static String URL_SERVICE_SSP = System.getProperty("garmedex.ssp.url", "https://rtb-lb1.ssp.example/ssp.php?origin=med");

	/**
	 * Sent unchanged as the Authorization header on each POST by makeHeaders; pixel GETs carry no
	 * header.
	 */
	private final static String AUTH = "YOUR_AUTH_TOKEN";

    private Network() { }

    /**
     * Only a GENERAL config goes to the SSP endpoint; CROSS, CUSTOM or any other network type goes
     * to the campaign endpoint.
     */
    @NonNull
    static AdInfo getAds(@NonNull final AdConfig adConfig) throws IOException {
        final List<Pair<String, String>> properties = adConfig.get();
        final AdInfo response;

        // isMock returns false, so the live request in the else branch is the path taken.
        if (isMock()) {
            response = parseResponse(mockResponse());
        } else {
            HttpURLConnection con = openHttpURLConnectionPost(
                    adConfig.getNetwork() == NetworkType.GENERAL ? URL_SERVICE_SSP : URL_SERVICE_CROSS_CUSTOM,
                    properties);
            // The request has already been sent when openHttpURLConnectionPost returns, so the
            // finally block disconnects even when reading or parsing throws.
            try {
                // getInputStream throws IOException for an HTTP error status, which reaches the
                // caller after the connection is closed.
                response = parseResponse(convertStreamToString(con.getInputStream()));
            } finally {
                closeHttpURLConnection(con);
            }
        }

        return response;
    }

    // Fires a tracking pixel; any failure is ignored.
    static void sendPixel(@NonNull final String pixelURL) {
        // Stays null if opening fails, which closeHttpURLConnection tolerates.
        HttpURLConnection con = null;
        try {
            // Any exception, such as a malformed URL or a refused connection, is swallowed, so one
            // bad pixel never interrupts the caller; the response body is never read.
            con = openHttpURLConnectionGet(pixelURL);
        } catch (Exception ignore) {
        } finally {
            closeHttpURLConnection(con);
        }
    }

    @NonNull
    private static HttpURLConnection openHttpURLConnectionGet(@NonNull final String service) throws IOException {
        URL obj = new URL(service);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();
        con.setRequestMethod("GET");
        con.connect();
        // Forces the request to be sent
        con.getResponseCode();
        return con;
    }

    /**
     * Steps must run in this order: method, output flag and headers are set before
     * getOutputStream, because that call opens the connection and request properties can no longer
     * be changed afterwards; the later connect() then does nothing.
     */
    @NonNull
    private static HttpURLConnection openHttpURLConnectionPost(@NonNull final String service,
                                                              @NonNull final List<Pair<String, String>> parameters) throws IOException {
        URL obj = new URL(service);
        HttpURLConnection con = (HttpURLConnection) obj.openConnection();

        con.setRequestMethod("POST");
        // Without it, Java's own HttpURLConnection refuses getOutputStream and sends no body.
        con.setDoOutput(true);
        makeHeaders(con);

        OutputStreamWriter writer = new OutputStreamWriter(con.getOutputStream());
        writer.write(convertPairToPostParamString(parameters));
        // Closing the writer flushes the encoded body before the response is requested.
        writer.close();

        con.connect();
        // Forces the request to be sent
        con.getResponseCode();
        return con;
    }

    private static void closeHttpURLConnection(@Nullable final HttpURLConnection conn) {
        if (conn != null) {
            conn.disconnect();
        }
    }

    private static void makeHeaders(@NonNull final HttpURLConnection con) {
        con.setRequestProperty(
                "Authorization",
                AUTH);
    }

    /**
     * Joins the pairs with & in list order, with keys and values percent-encoded by Uri.encode:
     * [(a,1),(b,x y)] becomes a=1&b=x%20y, and an empty list gives an empty string.
     */
    @NonNull
    private static String convertPairToPostParamString(List<Pair<String, String>> properties) {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        for (Pair<String, String> pair : properties) {
            if (first) {
                first = false;
            } else {
                result.append("&");
            }

            result.append(Uri.encode(pair.first));
            result.append("=");
            result.append(Uri.encode(pair.second));
        }

        return result.toString();
    }

    /**
     * Re-appends a newline after each line read, so non-empty text always ends with \n. The stream
     * is closed in every case, and a read failure is rethrown wrapped in a new IOException.
     */
    @NonNull
    private static String convertStreamToString(@NonNull final InputStream inTemp) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inTemp, "UTF-8"));
        StringBuilder sBuilder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sBuilder.append(line).append("\n");
            }
        } catch (IOException ioe) {
            throw new IOException(ioe);
        } finally {
            try {
                inTemp.close();
            } catch (IOException ignore) {
            }
        }
        return sBuilder.toString();
    }

    /**
     * A status of ok in any letter case yields a filled AdInfo, where format and the pixel array
     * are required and html, endcard, tag, idn and bid fall back to empty string, -1 or -1.0
     * through Utils. Any other status logs the code field and returns an empty AdInfo. Malformed
     * JSON or a missing required field is logged and rethrown as IOException.
     */
    @NonNull
    private static AdInfo parseResponse(@NonNull final String response) throws IOException {

        AdInfo result;
        try {
            JSONObject responseJSONObject = new JSONObject(response);
            if (responseJSONObject.getString("status")
                    .equalsIgnoreCase("ok")) {

                String[] pixels;
                JSONArray pixelsJSONArray = responseJSONObject.getJSONArray("pixel");
                pixels = new String[pixelsJSONArray.length()];
                for (int i = 0; i < pixelsJSONArray.length(); i++) {
                    pixels[i] = pixelsJSONArray.getString(i);
                }

                // An absent idn gives -1, which NetworkType.fromInteger maps to null.
                result = new AdInfo.Builder()
						.type(convertBackendAdTypeToAdType(responseJSONObject.getString("format")))
						.html(Utils.getJSONStringValue(responseJSONObject, "html"))
                        .endCard(Utils.getJSONStringValue(responseJSONObject, "endcard"))
                        .tag(Utils.getJSONStringValue(responseJSONObject, "tag"))
                        .pixels(pixels)
                        .networkType(NetworkType.fromInteger(Utils.getJSONIntValue(responseJSONObject, "idn")))
                        .bid(Utils.getJSONFloatValue(responseJSONObject, "bid"))
                        .expireDate("TODO")
                        .build();
            } else {
                AdsLogger.INSTANCE.d("No fill " + responseJSONObject.getString("code"));

                result = new AdInfo.Builder()
						.build();
            }
        } catch (Exception e) {
            AdsLogger.INSTANCE.d("Bad response");
            throw new IOException(e);
        }

        return result;
    }

	/**
	 * Matching is case-sensitive: banner gives BANNER, but Banner or any unlisted string gives
	 * UNKNOWN.
	 */
	@NonNull
	private static MediationType convertBackendAdTypeToAdType(String value) {
		final MediationType adType;
		switch (value) {
			case "banner":
				adType = MediationType.BANNER;
				break;
			case "interstitial":
				adType = MediationType.INTERSTITIAL;
				break;
			case "rewarded_video":
				adType = MediationType.REWARDED_VIDEO;
				break;
			default:
				adType = MediationType.UNKNOWN;
				break;
		}
		return adType;
	}

    private static boolean isMock() {
        return false;
    }

    /**
     * Loads the fixture from the classpath and joins its lines with no separator; an IOException
     * while reading falls through to the IllegalStateException at the end.
     */
    @NonNull
    private static String mockResponse() {
        BufferedReader reader = null;
        try {
            InputStream stream = Network.class.getClassLoader().getResourceAsStream("res/raw/responsevast.fixture");
            reader = new BufferedReader(new InputStreamReader(stream));
            String line;
            StringBuilder buffer = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            return buffer.toString();
        } catch (IOException ignore) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignore) {
                }
            }
        }
        throw new IllegalStateException("Missing assets/response.fixture");
    }
}
