/*
 * Maps one JSON object to a BillNotifiedBeforeEvent. The object is read into a tree, seven fields
 * are fetched by key and converted, and the builder creates the event. The code mirrors the
 * after-notification deserializer field for field.
 */
package tech.melritra.billing.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.events.BillNotifiedBeforeEvent;

public class BillNotifiedBeforeEventDeserializer extends JsonDeserializer<BillNotifiedBeforeEvent> {
    @Override
    public BillNotifiedBeforeEvent deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        JsonNode jsonNode = jsonParser.getCodec().readTree(jsonParser);

        // Each get is used at once, so a missing key throws NullPointerException rather than
        // leaving the field unset.
        Long id = jsonNode.get("id").asLong();
        Long billId = jsonNode.get("billId").asLong();
        OffsetDateTime eventDate = OffsetDateTime.parse(jsonNode.get("eventDate").asText(), DateTimeFormatter.ISO_DATE_TIME);
        Long subscriptionId = jsonNode.get("subscriptionId").asLong();
        Long subscriberId = jsonNode.get("subscriberId").asLong();
        Long applicationId = jsonNode.get("applicationId").asLong();
        // asText gives the text of a string node and the printed form of other nodes, so a numeric
        // 42 becomes "42".
        String userId = jsonNode.get("userId").asText();

        return BillNotifiedBeforeEvent.builder()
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
