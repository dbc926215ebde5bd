/*
 * Maps one JSON object to a BillNotifiedAfterEvent with seven fields, read by key from a tree and
 * passed to the builder. The field set and its handling match the before-notification
 * deserializer, and only the event type built differs.
 */
package tech.melritra.billing.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.events.BillNotifiedAfterEvent;

public class BillNotifiedAfterEventDeserializer extends JsonDeserializer<BillNotifiedAfterEvent> {
    @Override
    public BillNotifiedAfterEvent deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        JsonNode jsonNode = jsonParser.getCodec().readTree(jsonParser);

        Long id = jsonNode.get("id").asLong();
        Long billId = jsonNode.get("billId").asLong();
        // Parsing throws DateTimeParseException when the text lacks an offset or is not a
        // date-time.
        OffsetDateTime eventDate = OffsetDateTime.parse(jsonNode.get("eventDate").asText(), DateTimeFormatter.ISO_DATE_TIME);
        Long subscriptionId = jsonNode.get("subscriptionId").asLong();
        Long subscriberId = jsonNode.get("subscriberId").asLong();
        Long applicationId = jsonNode.get("applicationId").asLong();
        // userId is kept as text rather than a number, so any JSON value is accepted. A JSON null
        // becomes the four-letter string "null", not a Java null.
        String userId = jsonNode.get("userId").asText();

        return BillNotifiedAfterEvent.builder()
            .id(id)
            .billId(billId)
            .eventDate(eventDate)
            .subscriptionId(subscriptionId)
            .subscriberId(subscriberId)
            .applicationId(applicationId)
            .userId(userId)
            .build();
    }
}
