/*
 * Declares two feedback calls, one that submits a problem report and one that fetches the list of
 * problem types, each returned as an RxJava Single. A nested helper class fills in omitted
 * arguments according to a bit mask.
 */
package com.edu.classroom.feedback.api;

import edu.drariza.feedback.GetProblemTypeListResponse;
import edu.drariza.feedback.UploadSourceType;

import io.reactivex.Single;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProblemFeedbackService {

    @NotNull
    Single<String> submitProblemV2(@NotNull List<Integer> problemTypes, @Nullable String description, @Nullable List<String> imageUris, @Nullable List<String> fileUris, @Nullable String contact, @Nullable String extra, @NotNull UploadSourceType uploadSourceType);

    @NotNull
    Single<GetProblemTypeListResponse> getProblemList(boolean refresh);

    final class ProblemFeedbackServiceDefaults {

        /**
         * Bit 1 of mask marks refresh as omitted, and it then becomes false. A non-null handler is
         * rejected with UnsupportedOperationException.
         */
        public static Single getProblemList(ProblemFeedbackService problemFeedbackService, boolean refresh, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getProblemList");
            }
            return problemFeedbackService.getProblemList((mask & 1) != 0 ? false : refresh);
        }


        public static Single submitProblemV2(ProblemFeedbackService problemFeedbackService, List problemTypes, String description, List imageUris, List fileUris, String contact, String extra, UploadSourceType uploadSourceType, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: submitProblemV2");
            }
            // Each mask bit marks an omitted argument: 2, 4, 8, 16 and 32 set description, image
            // URIs, file URIs, contact and extra to null, and 64 selects UploadSourceTypeImageX.
            // For example, mask 66 sends a null description and the ImageX source type and keeps
            // every other argument as given.
            return problemFeedbackService.submitProblemV2(problemTypes, (mask & 2) != 0 ? null : description, (mask & 4) != 0 ? null : imageUris, (mask & 8) != 0 ? null : fileUris, (mask & 16) != 0 ? null : contact, (mask & 32) != 0 ? null : extra, (mask & 64) != 0 ? UploadSourceType.UploadSourceTypeImageX : uploadSourceType);
        }

    }
}
