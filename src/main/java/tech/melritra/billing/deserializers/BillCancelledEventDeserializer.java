/*
 * Turns one JSON object into a BillCancelledEvent. The whole object is read as a tree, seven
 * fields are pulled from it by key, and they are handed to the event's builder. The class holds no
 * fields, so nothing is shared between calls.
 */
package tech.melritra.billing.deserializers;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import tech.melritra.billing.enums.BillType;
import tech.melritra.billing.events.BillCancelledEvent;

public class BillCancelledEventDeserializer extends JsonDeserializer<BillCancelledEvent> {
    @Override
    public BillCancelledEvent deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        JsonNode jsonNode = jsonParser.getCodec().readTree(jsonParser);
        // get returns null for an absent key, so a missing field fails here with a
        // NullPointerException. A present but non-numeric value becomes 0 instead.
        Long id = jsonNode.get("id").asLong();
        Long billId = jsonNode.get("billId").asLong();
        OffsetDateTime eventDate = OffsetDateTime.parse(jsonNode.get("eventDate").asText(), DateTimeFormatter.ISO_DATE_TIME);
        Long subscriptionId = jsonNode.get("subscriptionId").asLong();
        Long subscriberId = jsonNode.get("subscriberId").asLong();
        // valueOf matches the constant name exactly and is case-sensitive, so any other text
        // throws IllegalArgumentException.
        BillType billType = BillType.valueOf(jsonNode.get("billType").asText());
        String username = jsonNode.get("username").asText();

        return BillCancelledEvent.builder()
            .id(id)
            .billId(billId)
            .eventDate(eventDate)
            .subscriptionId(subscriptionId)
            .subscriberId(subscriberId)
            .billType(billType)
            .username(username)
            .build();
    }

}
