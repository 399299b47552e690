package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ApiClientTest {

    @After
    public void tearDown() {
        System.clearProperty("penmyth.api.base_url");
    }

    @Test
    public void baseUrlFollowsTheSettingAndDefaultsToTheServiceUrl() {
        System.clearProperty("penmyth.api.base_url");
        ApiClient client = new ApiClient();
        assertEquals("https://www.service.example/api/", client.getRetrofit().baseUrl().toString());
        // Set after the first build, as a test with a server on a random port does.
        System.setProperty("penmyth.api.base_url", "http://localhost:4321/api/");
        assertEquals("http://localhost:4321/api/", client.getRetrofit().baseUrl().toString());
    }
}
